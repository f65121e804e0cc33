package com.taldedor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * This is generated from the manifest's JPush permission, so change it in the manifest.
         */
        public final static String JPUSH_MESSAGE = "com.taldedor.permission.JPUSH_MESSAGE";
    }
}
