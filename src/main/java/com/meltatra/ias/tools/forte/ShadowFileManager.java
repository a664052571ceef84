package com.meltatra.ias.tools.forte;

/**
 * Releases the shadow classes made for CMP beans when the module is uninstalled or the IDE
 * closes. TpCmpShadowFileManager keeps them in memory, not on mounted file systems.
 */
public class ShadowFileManager {

    /**
     * Shadows requested after this are built anew, empty and unmapped.
     */
    public static void releaseFileSystems() {
        TpCmpShadowFileManager.release();
    }
}
