/* Stand-in for schema2beans' old GenBeans class: only its nested Version, the version stamp the generated beans hand to BaseBean. */
package org.netbeans.modules.schema2beans;

public class GenBeans {
	public static class Version extends org.netbeans.modules.schema2beans.Version {
		public Version(int major, int minor, int patch) {
			super(major, minor, patch);
		}
	}
}
