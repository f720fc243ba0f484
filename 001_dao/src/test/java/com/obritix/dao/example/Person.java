/*
 * JPA entity used by the tests and the example. Its id stays null until the provider generates one
 * on persist. The no-argument constructor lets JPA create instances when it loads rows. Setting
 * the id by hand marks it as an existing row, which the tests use for the missing-row cases.
 */
package com.obritix.dao.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import com.obritix.dao.IEntityDAOJPA;

/**
 * Example entity: a person with a generated id and a name.
 */
@Entity
public class Person implements IEntityDAOJPA<Long> {

    @Id
    @GeneratedValue
    private Long id;
    private String name;

    public Person() {
    }

    public Person(String name) {
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Person[id=" + id + ", name=" + name + "]";
    }
}
