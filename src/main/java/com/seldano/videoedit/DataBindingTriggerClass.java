package com.seldano.videoedit;

/**
 * A tag class that we use to find classes that includes data binding artifacts.
 */
public class DataBindingTriggerClass {
}
