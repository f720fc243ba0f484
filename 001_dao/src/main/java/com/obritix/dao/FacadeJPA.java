package com.obritix.dao;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

public class FacadeJPA {
    
   /**
    * Returns the one shared instance. The unit name is used only when the instance is first
    * created; later calls ignore the argument.
    */
   public static FacadeJPA getInstance(String persitenceUnit) {
        if(instance == null)
            instance = new FacadeJPA(persitenceUnit);
        
        return instance;
    }
    
    public void setPersitenceUnit(String persistUnit) {
        
        // The factory is rebuilt only when no unit is set yet or the name differs; the same name
        // does nothing.
        if (persistenceUnit == null || persistenceUnit.equals(persistUnit) == false) {
        
            try {
                persistenceUnit = persistUnit;
                
                // The old factory is closed before a new one is built, so at most one stays open.
                if (entityManagerFactory != null) {
                    entityManagerFactory.close();
                    entityManagerFactory = null;
                }
                
                entityManagerFactory = Persistence.createEntityManagerFactory(persistenceUnit);
            
            } catch (PersistenceException pEx) {
                
                // On failure the factory stays null, but persistenceUnit already holds the new
                // name, so repeating the call with that name does nothing.
                pEx.printStackTrace();
                
                if (entityManagerFactory != null) {
                    entityManagerFactory.close();
                    entityManagerFactory = null;
                }

            } catch (Exception ex) {
                
                ex.printStackTrace();
                
                if (entityManagerFactory != null) {
                    entityManagerFactory.close();
                    entityManagerFactory = null;
                }
            }
        }
    }

    public void shutdown () {

        if (entityManagerFactory != null) {
            entityManagerFactory.close();
            entityManagerFactory = null;
        }

        try {
            super.finalize();
        } catch (Throwable ex) {
            Logger.getLogger(FacadeJPA.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
        
    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }
    
    private FacadeJPA(String persitenceUnit) {
        setPersitenceUnit(persitenceUnit);
    }

    private static FacadeJPA instance = null;
    private EntityManagerFactory entityManagerFactory;
    private String persistenceUnit;    
}
