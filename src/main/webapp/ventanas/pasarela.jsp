<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%-- Acceso por URL (?Parametros=<XML cifrado>): iniParam autentica una sola vez al pintar; la pagina no se reenvia --%>
<f:view>
<html>
<head><title>jpacientes - Pasarela</title></head>
<body>
<h:form id="pasarela" binding="#{loginForm.formulario}">
	<h:outputText value="#{loginForm.iniParam}"/>
	<h:messages/>
	<h:outputText id="error" value="#{loginForm.infoPasarela}" rendered="#{loginForm.error}"/>
	<h:panelGrid columns="1" rendered="#{!loginForm.error}">
		<h:outputLink id="paciente" value="paciente/detallePaciente.jsp" rendered="#{loginForm.vePaciente}"><h:outputText value="Ver paciente"/></h:outputLink>
		<h:outputLink id="buscar" value="paciente/buscaPacientes.jsp" rendered="#{!loginForm.vePaciente}"><h:outputText value="Buscar paciente"/></h:outputLink>
		<h:outputLink id="menu" value="menu.jsp" rendered="#{loginForm.verMenu != '0'}"><h:outputText value="Menú"/></h:outputLink>
	</h:panelGrid>
</h:form>
</body>
</html>
</f:view>
