/*
 * Holds five identifiers (idInfor, idFormato, idPetic, episodio, handle) with plain accessors and
 * no logic. Every field is an Integer or a String, so a value never set reads back as null rather
 * than zero.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

public class ResulLabExtDto extends BaseDto {

	Integer idInfor;
	
	String idFormato;

	Integer idPetic;
	
	Integer episodio;
	
	/**
	 * Stored and returned unchanged; the class does nothing else with it.
	 */
	Integer handle;


	public Integer getIdInfor() {
		return idInfor;
	}
	public void setIdInfor(Integer idInfor) {
		this.idInfor = idInfor;
	}
	public String getIdFormato() {
		return idFormato;
	}
	public void setIdFormato(String idFormato) {
		this.idFormato = idFormato;
	}
	public Integer getIdPetic() {
		return idPetic;
	}
	public void setIdPetic(Integer idPetic) {
		this.idPetic = idPetic;
	}
	public Integer getEpisodio() {
		return episodio;
	}
	public void setEpisodio(Integer episodio) {
		this.episodio = episodio;
	}
	public Integer getHandle() {
		return handle;
	}
	public void setHandle(Integer handle) {
		this.handle = handle;
	}
		
	
}
