/*
 * Subclasses the AndroidX FileProvider unchanged, giving the library its own provider class.
 */
package com.pelranix.autoupdate_library;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
