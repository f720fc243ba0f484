/*
 * Tests the generic DAO through PersonDAO on the "example" persistence unit. Each test saves new
 * Persons under names unique to that test, so rows left by other tests do not affect its
 * assertions. The tests then check lookup, the two query styles, update, delete and how failures
 * are wrapped. The @Before method gets the shared facade and fails at once if no factory is open.
 */
package com.obritix.dao;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.PersistenceException;

import org.junit.Before;
import org.junit.Test;

import com.obritix.dao.example.Person;
import com.obritix.dao.example.PersonDAO;

public class GenericDAOJPATest {

    private PersonDAO dao;

    @Before
    public void openUnit() {
        FacadeJPA facade = FacadeJPA.getInstance("example");
        assertNotNull(facade.getEntityManagerFactory());
        dao = new PersonDAO(facade);
    }

    /**
     * Turns persons into their ids in list order, so tests compare identities; Person does not
     * override equals.
     */
    private static List<Long> ids(List<Person> persons) {
        List<Long> ids = new ArrayList<Long>();
        for (Person person : persons)
            ids.add(person.getId());
        return ids;
    }

    @Test
    public void persistThenFindById() throws JPADAOException {
        Person ada = dao.makePersistent(new Person("find-ada"));

        assertNotNull(ada.getId());
        assertEquals("find-ada", dao.findById(Person.class, ada.getId()).getName());
    }

    @Test
    public void findAllListsEveryPerson() throws JPADAOException {
        Person a = dao.makePersistent(new Person("all-a"));
        Person b = dao.makePersistent(new Person("all-b"));

        // Uses containsAll rather than equality because the shared unit may still hold rows saved
        // by other tests.
        assertTrue(ids(dao.findAll(Person.class)).containsAll(Arrays.asList(a.getId(), b.getId())));
    }

    @Test
    public void positionalQueryFillsEachParameter() throws JPADAOException {
        Person a = dao.makePersistent(new Person("pos-a"));
        Person b = dao.makePersistent(new Person("pos-b"));
        dao.makePersistent(new Person("pos-c"));

        // ?1 and ?2 take the extra arguments in order. ORDER BY p.id makes the expected [a, b]
        // fixed, and pos-c shows that rows that do not match are left out.
        List<Person> found = dao.queryPositionalParams(
                "SELECT p FROM Person p WHERE p.name = ?1 OR p.name = ?2 ORDER BY p.id", "pos-a", "pos-b");

        assertEquals(Arrays.asList(a.getId(), b.getId()), ids(found));
    }

    @Test
    public void namedQueryFillsParameterByName() throws JPADAOException {
        Person a = dao.makePersistent(new Person("named-a"));
        dao.makePersistent(new Person("named-b"));

        // The map key "name" fills the :name parameter, so only named-a matches and named-b is
        // left out.
        List<Person> found = dao.queryNamedParams("SELECT p FROM Person p WHERE p.name = :name",
                Collections.<String, Object>singletonMap("name", "named-a"));

        assertEquals(Collections.singletonList(a.getId()), ids(found));
    }

    @Test
    public void updateWritesChangeOnlyForExistingRow() throws JPADAOException {
        Person a = dao.makePersistent(new Person("update-a"));
        a.setName("update-b");

        assertTrue(dao.updatePersistent(a));
        assertEquals("update-b", dao.findById(Person.class, a.getId()).getName());

        Person missing = new Person("update-missing");
        // An id with no row behind it. The test expects updatePersistent to return false and, as
        // the next two checks show, to create no row with that id or that name.
        missing.setId(-1L);
        assertFalse(dao.updatePersistent(missing));
        assertNull(dao.findById(Person.class, -1L));
        assertTrue(dao.queryPositionalParams("SELECT p FROM Person p WHERE p.name = ?1", "update-missing").isEmpty());
    }

    @Test
    public void deleteRemovesRowAndFailsForMissingRow() throws JPADAOException {
        Person a = dao.makePersistent(new Person("delete-a"));

        assertTrue(dao.deletePersistent(Person.class, a));
        assertNull(dao.findById(Person.class, a.getId()));
        // Deleting the same entity a second time must return false rather than throw.
        assertFalse(dao.deletePersistent(Person.class, a));
    }

    @Test
    public void persistFailureIsWrappedWithCause() {
        Person detached = new Person("persist-fails");
        // With its id already set the entity is not new, so persisting it must fail. The DAO must
        // then throw JPADAOException with the PersistenceException kept as its cause.
        detached.setId(-2L);

        try {
            dao.makePersistent(detached);
            fail("persisting an entity with its id set must fail");
        } catch (JPADAOException ex) {
            assertTrue(ex.getCause() instanceof PersistenceException);
        }
    }
}
