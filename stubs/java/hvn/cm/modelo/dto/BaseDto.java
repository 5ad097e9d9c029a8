// Stand-in for the maker's hvn.cm.modelo.dto.BaseDto: base of the DTOs, kept in session beans.
package hvn.cm.modelo.dto;

import java.io.Serializable;

public class BaseDto implements Serializable {
}
