<%-- Muestra el informe externo que ControlPacientes deja en la aplicacion (fileupload_bytes, fileupload_type) --%><%
	byte[] datos = (byte[]) application.getAttribute("fileupload_bytes");
	response.setContentType((String) application.getAttribute("fileupload_type"));
	response.setContentLength(datos.length);
	response.getOutputStream().write(datos);
%>