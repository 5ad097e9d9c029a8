<%-- Stand-in for the hospital's other applications that jpacientes opens in a new window (the
     addresses of configuracion.properties, one path per application): shows the address it was
     opened with, its path and every request parameter. --%>
<%@ page contentType="text/html; charset=UTF-8" import="java.util.Map" %>
<%!
	static String escapa(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<html>
<head><title>Aplicación <%= escapa(request.getRequestURI()) %></title></head>
<body>
<p>Dirección: <span id="direccion"><%= escapa(request.getRequestURL() + (request.getQueryString() == null ? "" : "?" + request.getQueryString())) %></span></p>
<p>Ruta: <span id="ruta"><%= escapa(request.getRequestURI()) %></span></p>
<table id="parametros">
<% for (Object p : request.getParameterMap().entrySet()) {
	Map.Entry e = (Map.Entry) p;
	for (String valor : (String[]) e.getValue()) { %>
<tr><td><%= escapa((String) e.getKey()) %></td><td><%= escapa(valor) %></td></tr>
<% } } %>
</table>
</body>
</html>
