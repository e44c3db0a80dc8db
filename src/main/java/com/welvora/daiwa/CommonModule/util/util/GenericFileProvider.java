/*
 * Subclasses FileProvider without adding any members, so it inherits all its behaviour.
 */
package com.welvora.daiwa.CommonModule.util.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider{
}
