/*
 * Gives entities with numeric ids generic JPQL queries and create, read, update and delete
 * operations, drawing EntityManagers from the FacadeJPA passed to the constructor. Every operation
 * opens its own EntityManager and closes it before returning, so the entities it hands back are
 * detached. Each write runs in a transaction of its own that is rolled back when it fails. On
 * failure makePersistent throws JPADAOException, while deletePersistent and updatePersistent
 * return false. The facade must hold an open factory, since every call dereferences
 * getEntityManagerFactory.
 */
package com.obritix.dao;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

public abstract class GenericDAOJPA<T extends IEntityDAOJPA<ID>, ID extends Number>
                                implements IGenericDAOJPA<T, ID>
{
    /**
     * Fully qualified entity class name, used as the logger name for every message.
     */
    private String entityClassName;
    /**
     * Unqualified entity name used in JPQL; set by the constructor and overwritten by each findAll
     * call.
     */
    private String entityName;
    /**
     * Source of the EntityManagerFactory, whose factory is null after shutdown or a failed start.
     */
    protected FacadeJPA facadeJPA;
    
    /*--------------------------------------------------------------------------
     * PUBLIC METHODS
     --------------------------------------------------------------------------*/
    
    @Override
    public List<T> queryPositionalParams(String queryString, Object... positionalParams) {
        EntityManager em = facadeJPA.getEntityManagerFactory().createEntityManager();
        
        try {
            Query query = em.createQuery(queryString);
            // JPA positional parameters start at 1, so the counter is incremented before each
            // bind: for "... WHERE e.a = ?1 AND e.b = ?2" with arguments (x, y), x binds to 1 and
            // y to 2.
            int index = 0;

            for (Object param : positionalParams) {
                ++index;
                query.setParameter(index, param);
            }

            // The list is read here, before the finally block closes the EntityManager.
            return query.getResultList();
        }
        finally {
            em.close();
        }
    }

    @Override
    public List<T> queryNamedParams(String queryString, Map<String, Object> namedParams) {
        EntityManager em = facadeJPA.getEntityManagerFactory().createEntityManager();
        
        try {
            Query query = em.createQuery(queryString);

            // Each map key must match a :name placeholder in the query string.
            for (Map.Entry<String, Object> entry : namedParams.entrySet())
                query.setParameter(entry.getKey(), entry.getValue());

            return query.getResultList();
        }
        finally {
            em.close();
        }
    }
    
    @Override
    public T findById(Class<T> entityClass, ID primaryKey) {
        Logger.getLogger(getEntityClassName()).log(Level.FINE, "lookdig for object id=" + primaryKey + " of class: " + entityClass.getName());
        
        EntityManager em = facadeJPA.getEntityManagerFactory().createEntityManager();

        try {
            // Returns null when no row has that key.
            return em.find(entityClass, primaryKey);
        }
        finally {
            em.close();
        }
    }

    @Override
    public List<T> findAll(Class<T> entityClass) {
        Logger.getLogger(getEntityClassName()).log(Level.FINE, "finding all objects of class: " + entityClass.getName());
        
        // "a.b.Customer" becomes "Customer"; for a class without a package lastIndexOf gives -1,
        // so the whole name is kept.
        entityName = entityClass.getName().substring(entityClass.getName().lastIndexOf('.') + 1);
        // No arguments are passed, so the loop in queryPositionalParams binds nothing.
        return queryPositionalParams("SELECT e FROM " + getEntityName() + " e");
    }

    @Override
    public T makePersistent(T entity) throws JPADAOException {
        Logger.getLogger(getEntityClassName()).log(Level.FINE, "persisting object: " + entity);
        
        EntityManager em = facadeJPA.getEntityManagerFactory().createEntityManager();
        EntityTransaction tx = em.getTransaction();
        
        try {
            tx.begin();
            em.persist(entity);
            tx.commit();
        }
        catch (Exception ex) {
            // The transaction is not active if begin itself failed, so rollback is guarded.
            if (null!=tx && tx.isActive()) {
                tx.rollback();
            }

            em.close();
            Logger.getLogger(getEntityClassName()).log(Level.SEVERE, null, ex);
            // The original exception is kept as the cause.
            throw new JPADAOException("error while persisting object " + entity , ex);
        }

        em.close();
        return entity;
    }

    @Override
    public boolean deletePersistent(Class<T> entityClass, T entity) {
        EntityManager em = facadeJPA.getEntityManagerFactory().createEntityManager();
        T found;

        try {
            // The row is looked up in the same EntityManager because remove needs an instance that
            // this manager manages; the passed object supplies only its id.
            found = em.find(entityClass, entity.getId());
        }
        catch (RuntimeException ex) {
            // Closes before rethrowing, since the later paths that close are not reached.
            em.close();
            throw ex;
        }

        EntityTransaction tx = null;
        boolean objDeleted = false;
        
        if (found != null) {
            Logger.getLogger(getEntityClassName()).log(Level.FINE, "deleting object: " + found);
            
            tx = em.getTransaction();
            tx.begin();

            try {
                em.remove(found);
                tx.commit();
                objDeleted = true;
            }
            catch (RuntimeException ex) {
                if (tx != null && tx.isActive()) {
                    tx.rollback();
                }

                Logger.getLogger(getEntityClassName()).log(Level.SEVERE, null, ex);
                // Failure is reported only through the return value and the log.
                objDeleted = false;
            }
            finally {
                em.close();
            }
        }
        else {
            em.close();
        }

        return objDeleted;
    }

    @Override
    public boolean updatePersistent(T entity) {
        
        Class<T> entityClass = (Class<T>) entity.getClass();
        
        // Existence is checked first in a separate EntityManager, so an entity with no row gives
        // false instead of being inserted by merge.
        if (null == findById( entityClass, entity.getId() ))
            return false;

        Logger.getLogger(getEntityClassName()).log(Level.FINE, "updating object: " + entity);
        
        EntityManager em = facadeJPA.getEntityManagerFactory().createEntityManager();
        EntityTransaction tx = em.getTransaction();

        try {
            tx.begin();
            // merge copies the detached state onto a managed copy; the passed object itself stays
            // detached.
            em.merge( entity );
            // flush writes the changes before commit, so database errors arise inside the try and
            // lead to false.
            em.flush();
            tx.commit();
        }
        catch (Exception ex) {
            if (null!=tx && tx.isActive()) {
                tx.rollback();
            }

            Logger.getLogger(getEntityClassName()).log(Level.SEVERE, null, ex);

            em.close();
            return false;
        }

        em.close();
        return true;        
    }
    
    
    @Override
    public String getEntityClassName() {
        return entityClassName;
    }        

    @Override
    public String getEntityName() {
        return entityName;
    }    

    protected GenericDAOJPA(Class<T> entityClass, FacadeJPA facade) {
        
        facadeJPA = facade;
        entityClassName = entityClass.getName();
        // Same derivation as in findAll, so getEntityName works before any findAll call.
        entityName = entityClassName.substring(entityClassName.lastIndexOf('.') + 1);
    }
}
