/*
 * Declares an empty utility class with no fields or methods.
 */
package com.evlavex.tools;

public class KNPath {

}
