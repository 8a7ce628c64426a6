/*
 * Subclasses FileProvider unchanged, giving the library its own provider class.
 */
package com.renlara.library;

import androidx.core.content.FileProvider;

public class RoadFileProvider extends FileProvider {
}
