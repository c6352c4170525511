package com.lanbetec.photomanager.picture;

/**
 * Forces data binding to generate binding classes in projects that are depending on this project.
 */
public class DataBindingTriggerClass {
}
