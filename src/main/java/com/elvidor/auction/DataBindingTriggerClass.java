/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.elvidor.auction;

public class DataBindingTriggerClass {
}
