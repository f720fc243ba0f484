/*
 * Contract for DAOs over entities whose ids are Numbers: JPQL queries with positional or named
 * parameters, lookup by id, listing, create, update and delete, plus the entity's qualified and
 * unqualified names.
 */
package com.obritix.dao;

import java.util.List;
import java.util.Map;

public interface IGenericDAOJPA <T extends IEntityDAOJPA<ID>, ID extends Number>
{
    List<T> queryPositionalParams(String queryString, Object... positionalParams);
    List<T> queryNamedParams(String queryString, Map<String, Object> namedParams);
    T findById(Class<T> entityClass, ID id);
    List<T> findAll(Class<T> entityClass);
    T makePersistent(T entity) throws JPADAOException;
    boolean deletePersistent(Class<T> entityClass, T entity);
    boolean updatePersistent(T entity);

    String getEntityClassName();
    String getEntityName();
}
