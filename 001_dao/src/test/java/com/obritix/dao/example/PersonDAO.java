/*
 * Fixes GenericDAOJPA to Person entities keyed by Long, passing Person.class and the caller's
 * facade to the generic constructor.
 */
package com.obritix.dao.example;

import com.obritix.dao.FacadeJPA;
import com.obritix.dao.GenericDAOJPA;

/**
 * Example DAO for Person.
 */
public class PersonDAO extends GenericDAOJPA<Person, Long> {

    public PersonDAO(FacadeJPA facade) {
        super(Person.class, facade);
    }
}
