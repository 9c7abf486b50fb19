/*
 * Adds no fields to Record; it carries id, title and body under its own type.
 */
package com.valvatra.model;

public class Publication extends Record {
}
