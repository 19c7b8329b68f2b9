/*
 * An empty class with no fields or methods declared.
 */
package com.symeto.redusedcar.entity;

public class SearchCarMessage {
}
