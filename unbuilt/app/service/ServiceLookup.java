package app.service;

import compat.api.ContextPredicate;

import app.registry.Registry;

public class ServiceLookup {

   public static ContextPredicate getService(){
       return (ContextPredicate) Registry.getFactory(ContextPredicate.class).get();
    }
}
