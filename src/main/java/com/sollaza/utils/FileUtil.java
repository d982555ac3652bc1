/*
 * Declares FileUtil, a class with no fields or methods.
 */
package com.sollaza.utils;

public class FileUtil {

}
