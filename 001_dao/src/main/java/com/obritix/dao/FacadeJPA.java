package com.obritix.dao;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

public class FacadeJPA {
    
   /**
    * Returns the one shared instance. The unit name is used when the instance is first created,
    * or when no factory is open (after shutdown or a failed start); otherwise it is ignored.
    */
   public static FacadeJPA getInstance(String persitenceUnit) {
        if(instance == null)
            instance = new FacadeJPA(persitenceUnit);
        else if (instance.entityManagerFactory == null)
            instance.setPersitenceUnit(persitenceUnit);
        
        return instance;
    }
    
    public void setPersitenceUnit(String persistUnit) {
        
        // The factory is rebuilt when none is open or the name differs; the same name with an open
        // factory does nothing.
        if (persistenceUnit == null || entityManagerFactory == null
                || persistenceUnit.equals(persistUnit) == false) {
        
            try {
                persistenceUnit = persistUnit;
                
                // The old factory is closed before a new one is built, so at most one stays open.
                if (entityManagerFactory != null) {
                    entityManagerFactory.close();
                    entityManagerFactory = null;
                }
                
                entityManagerFactory = Persistence.createEntityManagerFactory(persistenceUnit);
            
            } catch (PersistenceException pEx) {
                
                // On failure the factory stays null, so repeating the call with that name tries
                // again.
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
