/*
 * Declares an empty public class with no fields, methods or logic.
 */
package com.bradaza.ucr.p;

public class Server {
}
