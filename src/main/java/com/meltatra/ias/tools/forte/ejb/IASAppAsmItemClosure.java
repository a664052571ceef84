/*
 * An empty package-private class with no members or behavior.
 */
package com.meltatra.ias.tools.forte.ejb;

class IASAppAsmItemClosure {
}
