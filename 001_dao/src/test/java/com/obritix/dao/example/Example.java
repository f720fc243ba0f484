/*
 * Runs every PersonDAO operation in turn from the command line and prints each result. The Person
 * objects returned by makePersistent are kept in order, and the first two of them drive the
 * lookup, both queries, the update and the delete. The facade is shut down only after the last
 * findAll.
 */
package com.obritix.dao.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.obritix.dao.FacadeJPA;
import com.obritix.dao.JPADAOException;

/**
 * Example caller: persists a Person for each argument, then finds, queries, renames and deletes.
 */
public class Example {

    public static void main(String[] args) throws JPADAOException {
        // At least two names are needed because persisted.get(0) and get(1) are used below.
        if (args.length < 2) {
            System.out.println("usage: Example NAME NAME [NAME...]");
            return;
        }

        FacadeJPA facade = FacadeJPA.getInstance("example");
        PersonDAO dao = new PersonDAO(facade);

        List<Person> persisted = new ArrayList<Person>();

        for (String name : args) {
            // Keeps the Person returned by makePersistent, since its generated id is what the
            // lookup below uses.
            Person person = dao.makePersistent(new Person(name));
            persisted.add(person);
            System.out.println("persisted: " + person);
        }

        System.out.println("findAll: " + dao.findAll(Person.class));

        Person first = persisted.get(0);
        Person second = persisted.get(1);
        System.out.println("findById " + first.getId() + ": " + dao.findById(Person.class, first.getId()));
        System.out.println("positional ?1=" + first.getName() + ": "
                + dao.queryPositionalParams("SELECT p FROM Person p WHERE p.name = ?1", first.getName()));
        System.out.println("named :name=" + second.getName() + ": "
                + dao.queryNamedParams("SELECT p FROM Person p WHERE p.name = :name",
                        Collections.<String, Object>singletonMap("name", second.getName())));

        // The rename only changes the object in memory; updatePersistent writes it and prints
        // whether a row was updated.
        first.setName(first.getName() + " (renamed)");
        System.out.println("updated " + first + ": " + dao.updatePersistent(first));
        System.out.println("deleted " + second + ": " + dao.deletePersistent(Person.class, second));
        System.out.println("findAll: " + dao.findAll(Person.class));

        // Closes the factory once every DAO call is finished.
        facade.shutdown();
    }
}
