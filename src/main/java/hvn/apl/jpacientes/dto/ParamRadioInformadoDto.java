/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package hvn.apl.jpacientes.dto;

public class ParamRadioInformadoDto {

	
}
