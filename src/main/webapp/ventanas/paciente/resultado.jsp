<%-- Muestra el informe externo que ControlPacientes deja en la sesion del medico (fileupload_bytes, fileupload_type) --%><%
	byte[] datos = (byte[]) session.getAttribute("fileupload_bytes");
	response.setContentType((String) session.getAttribute("fileupload_type"));
	response.setContentLength(datos.length);
	response.getOutputStream().write(datos);
%>