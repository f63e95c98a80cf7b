/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.bradaza.ucr;

public class ServerInfo {
}
