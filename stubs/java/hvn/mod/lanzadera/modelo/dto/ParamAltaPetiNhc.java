// Stand-in for the maker's hvn.mod.lanzadera.modelo.dto.ParamAltaPetiNhc: parameters of a new
// radiology request, in the Parametro/Campo/Valor form the radiology pages read.
package hvn.mod.lanzadera.modelo.dto;

import hvn.mod.xml.ContenedorParametros;
import hvn.mod.xml.dto.ParamValorDto;

public class ParamAltaPetiNhc extends ParamPeticionDto {

	private String login;
	private String password;
	private String areaHospitalaria;
	private String modo;
	private Long historiaClinica;
	private String facultativo;

	/** Los campos no nulos, en el orden LOGIN, PASSWORD, AREAHOSPITALARIA, MODO, NUMERO HISTORIA, FACULTATIVO. */
	protected ContenedorParametros getParametros() {
		ContenedorParametros param = new ContenedorParametros("Parametros");
		if (login != null)
			param.addParametro(new ParamValorDto("LOGIN", login));
		if (password != null)
			param.addParametro(new ParamValorDto("PASSWORD", password));
		if (areaHospitalaria != null)
			param.addParametro(new ParamValorDto("AREAHOSPITALARIA", areaHospitalaria));
		if (modo != null)
			param.addParametro(new ParamValorDto("MODO", modo));
		if (historiaClinica != null)
			param.addParametro(new ParamValorDto("NUMERO HISTORIA", historiaClinica.toString()));
		if (facultativo != null)
			param.addParametro(new ParamValorDto("FACULTATIVO", facultativo));
		return param;
	}

	public String toXml() {
		return getParametros().toXml("http://tempuri.org/Parametros.xsd");
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAreaHospitalaria(String areaHospitalaria) {
		this.areaHospitalaria = areaHospitalaria;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public void setHistoriaClinica(Long historiaClinica) {
		this.historiaClinica = historiaClinica;
	}

	public void setFacultativo(String facultativo) {
		this.facultativo = facultativo;
	}
}
