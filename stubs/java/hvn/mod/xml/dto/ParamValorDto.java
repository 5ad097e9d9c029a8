// Stand-in for the maker's hvn.mod.xml.dto.ParamValorDto: one name/value pair of a ContenedorParametros.
package hvn.mod.xml.dto;

public class ParamValorDto {

	private final String nombre;
	private final String valor;

	public ParamValorDto(String nombre, String valor) {
		this.nombre = nombre;
		this.valor = valor;
	}

	public String getNombre() {
		return nombre;
	}

	public String getValor() {
		return valor;
	}
}
