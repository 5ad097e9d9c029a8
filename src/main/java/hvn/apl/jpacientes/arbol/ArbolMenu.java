/*
 * Wraps a MyFaces tree2 TreeNodeBase hierarchy with helpers that set a root, append leaves or
 * whole subtrees, and search nodes by identifier. creaRaiz must run before getTreeData or
 * getExpandedTreeData return a node. expandAll, checkPath and expandPath need the HtmlTree from
 * setTree. Identifiers are compared as strings, and both searches return the first match in
 * depth-first order.
 */
package hvn.apl.jpacientes.arbol;

import java.io.Serializable;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import org.apache.myfaces.custom.tree2.HtmlTree;
import org.apache.myfaces.custom.tree2.TreeModel;
import org.apache.myfaces.custom.tree2.TreeModelBase;
import org.apache.myfaces.custom.tree2.TreeNode;
import org.apache.myfaces.custom.tree2.TreeNodeBase;

public class ArbolMenu implements Serializable {
	
    private static final long serialVersionUID = 1L;
    private org.apache.myfaces.custom.tree2.TreeModelBase _treeModel;
    private org.apache.myfaces.custom.tree2.HtmlTree _tree;
    /**
     * Node path that expandPath opens. It keeps this initial value until setNodePath changes it.
     */
    private String _nodePath = "0:1";
    TreeNode treeData = null;
    TreeNodeBase nodoSeleccionado = null;
    
	public TreeNodeBase getNodoSeleccionado() {
		return nodoSeleccionado;
	}

	public void setNodoSeleccionado(TreeNodeBase nodoSeleccionado) {
		this.nodoSeleccionado = nodoSeleccionado;
	}

	/**
	 * Appends a leaf node (the last constructor flag is true) of type campo with label Etiqueta.
	 * buscarNodo and buscarPadre never descend into leaves.
	 */
	public TreeNode insertaHijo(TreeNode Padre, String Etiqueta, String campo, String identificador) {
		TreeNode hijo;
		hijo = new TreeNodeBase(campo, Etiqueta, identificador, true);
		Padre.getChildren().add(hijo);
		return hijo;
	}
	
	/**
	 * Grafts the other tree's root as a child, so its whole subtree comes along. It returns null
	 * rather than the grafted node.
	 */
	public TreeNode insertaHijo(TreeNode Padre, ArbolMenu arbol) {
		Padre.getChildren().add(arbol.getTreeData());
		return null;
	}
	
	/**
	 * Creates the root as a non-leaf node, replacing any previous root.
	 */
	public TreeNode creaRaiz(String Etiqueta, String campo, String identificador) {
		this.treeData = new TreeNodeBase(campo, Etiqueta, identificador, false);
		return treeData; 
	}
	
    
    public ArbolMenu(){
    }

    public TreeNode getTreeData() {
        return treeData;
    }

    public org.apache.myfaces.custom.tree2.TreeModel getExpandedTreeData() {
        return new org.apache.myfaces.custom.tree2.TreeModelBase(getTreeData());
    }
	
	public void setTree(HtmlTree tree) {
		this._tree = tree;
	}
	public HtmlTree getTree() {
		return this._tree;
	}
    public String expandAll() {
    	this._tree.expandAll();
    	return null;
    }
	public void setNodePath(String nodePath) {
		this._nodePath = nodePath;
	}
	public String getNodePath() {
		return this._nodePath;
	}
		
	
    /**
     * Acts as a validator: it selects each node on the path in turn and rejects the path if any
     * step is a leaf. When setNodeId fails, the ValidatorException carries the still-null message.
     */
    public void checkPath(FacesContext context, UIComponent component, Object value) {
        FacesMessage message = null;

        String[] path = this._tree.getPathInformation(value.toString());

        for (int i = 0; i < path.length; i++) {
            String nodeId = path[i];
            try {
                this._tree.setNodeId(nodeId);
            } catch (Exception e) {
                throw new ValidatorException(message, e);
            }
            if (this._tree.getNode().isLeaf()) {
                message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid node path (cannot expand a leaf): " + nodeId, "Invalid node path (cannot expand a leaf): " + nodeId);
                throw new ValidatorException(message);

            }
        }
    }
	public void expandPath(ActionEvent event) {
		this._tree.expandPath(this._tree.getPathInformation(this._nodePath));
	}
	//Busca a partir del nodoActual, un nodo con identificador = campo
	public TreeNode buscarNodo(String campo, TreeNode nodoActual){
		// Pre-order search: the current node is checked before its children, and the loop stops at
		// the first child subtree that returns a match.
		if ( nodoActual.getIdentifier().compareTo(campo) == 0 ) {
			return nodoActual;
		}
		if (nodoActual.isLeaf()){ 
			return null;
		}
		//recorrer los hijos del nodo buscando
		List<TreeNode> hijos = nodoActual.getChildren();
		TreeNode encontrado = null;
		int i = 0;
		while ( (i < hijos.size()) && (encontrado == null)  ){
			encontrado = buscarNodo(campo, hijos.get(i));
			i++;
		}
		return encontrado;
	}
	
	/**
	 * Checks direct children before recursing, so the nearest parent is returned. The start node
	 * itself is never matched, so searching for the root's own identifier yields null. For
	 * example, with root -1 holding child A, which holds leaf B, buscarPadre("B", root) finds no B
	 * among the root's children, recurses into A, and returns A.
	 */
	public TreeNode buscarPadre(String campo, TreeNode nodoActual){
		if (nodoActual.isLeaf()){ 
			return null;
		}
		
		//recorrer los hijos del nodo
		List<TreeNode> hijos = nodoActual.getChildren();
		TreeNode encontrado = null;
		boolean hijoEncontrado = false;

		int i = 0;
		//Buscar si existe el hijo en el vector de hijos del nodo
		while ( (i < hijos.size()) && (!hijoEncontrado)  ){
			if(campo.compareTo(hijos.get(i).getIdentifier())==0)
				hijoEncontrado = true;
			i++;
		}
		//Si estara encontrado el hijo, devolver el propio nodo como Padre
		if(hijoEncontrado)return nodoActual;
		else{
			//No esta el nodo como hijo, entonces buscar en los hijos del nodo
			i = 0;
			while ( (i < hijos.size()) && (encontrado == null)  ){
				encontrado = buscarPadre(campo, hijos.get(i));
				i++;
			}
		}
		return encontrado;
	}
    
	public TreeNode getRaiz() {
		return treeData;
	}

}
