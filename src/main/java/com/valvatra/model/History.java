/*
 * Adds no fields to Record; only the type sets it apart.
 */
package com.valvatra.model;

public class History extends Record {
}
