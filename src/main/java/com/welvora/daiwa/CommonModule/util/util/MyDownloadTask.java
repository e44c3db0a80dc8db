/*
 * Declares an empty class with no fields or methods.
 */
package com.welvora.daiwa.CommonModule.util.util;

public class MyDownloadTask {
}
