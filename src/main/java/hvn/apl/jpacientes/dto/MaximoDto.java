/*
 * Holds a Float sum and an Integer maximum whose getters never return null.
 */
package hvn.apl.jpacientes.dto;

import hvn.cm.modelo.dto.BaseDto;

import java.io.Serializable;

public class MaximoDto extends BaseDto implements Serializable{
  Float sum;
  Integer maximoDto;

    public Integer getMaximoDto() {
        // Replaces null with 0 and keeps it in the field, so later reads see the stored 0.
        if (maximoDto==null)
            maximoDto=0;
        return maximoDto;
    }

    public void setMaximoDto(Integer maximoDto) {
        this.maximoDto = maximoDto;
    }

    public Float getSum() {
        // Same rule here: after setSum(null), getSum() returns 0.0.
        if (sum==null)
            sum=new Float(0);
        return sum;
    }

    public void setSum(Float sum) {
        this.sum = sum;
    }
  
}
