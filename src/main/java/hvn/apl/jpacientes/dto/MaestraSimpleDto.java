package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

/**
 * Fila maestra de codigo y descripcion. Las consultas la rellenan por los alias codigo y descri.
 */
public class MaestraSimpleDto extends BaseDto {

	private static final long serialVersionUID = 1L;

	String codigo;

	String descri;

	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescri() {
		return descri;
	}
	public void setDescri(String descri) {
		this.descri = descri;
	}
}
