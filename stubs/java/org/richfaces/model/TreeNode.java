// Stand-in for RichFaces 3's org.richfaces.model.TreeNode (not on Maven Central): used as a type
// name only.
package org.richfaces.model;

public interface TreeNode {
}
