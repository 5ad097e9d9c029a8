// Stand-in for RichFaces 3's org.richfaces.component.html.HtmlDataTable (not on Maven Central):
// the project uses only the standard data table.
package org.richfaces.component.html;

public class HtmlDataTable extends javax.faces.component.html.HtmlDataTable {
}
