/*
 * Wraps one lab result that is either numeric or text, with tipo telling which of infoNum or
 * infoTxt is set.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

public class LabResulDto extends BaseDto{

    public static int tipoNum = 1;
    public static int tipoTxt = 2;
    Integer tipo;
    LabResulNumDto infoNum;
    LabResulTxtDto infoTxt;

    public LabResulDto(Object clase, int tipo) {
        this.tipo = tipo;
        // Tests the literal 1, tipoNum's initial value; any other tipo casts to LabResulTxtDto, so
        // passing the wrong class for the tipo throws ClassCastException, and the unused field
        // stays null.
        if (tipo == 1) {
            infoNum = (LabResulNumDto) clase;
        } else {
            infoTxt = (LabResulTxtDto) clase;
        }
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public LabResulNumDto getInfoNum() {
        return infoNum;
    }

    public void setInfoNum(LabResulNumDto infoNum) {
        this.infoNum = infoNum;
    }

    public LabResulTxtDto getInfoTxt() {
        return infoTxt;
    }

    public void setInfoTxt(LabResulTxtDto infoTxt) {
        this.infoTxt = infoTxt;
    }
}
