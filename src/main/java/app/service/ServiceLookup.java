/*
 * Gets a ContextPredicate from the factory that Registry holds for that type.
 */
package app.service;

import compat.api.ContextPredicate;

import app.registry.Creator;
import app.registry.Registry;

public class ServiceLookup {

   public static ContextPredicate getService(){
       Creator<ContextPredicate> factory = Registry.getFactory(ContextPredicate.class);
       // Returns null when no factory is registered, so callers must check the result for null.
       return factory == null ? null : factory.create();
    }
}
