<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%-- Aviso al usuario (mensajePaciente): historiaPaci, nombrePaci y mensaje llegan en la URL --%>
<f:view>
<html>
<head><title>jpacientes - Información</title></head>
<body>
<h:messages/>
<h:panelGrid columns="2">
	<h:outputText value="Historia"/>
	<h:outputText id="historia" value="#{param.historiaPaci}"/>
	<h:outputText value="Paciente"/>
	<h:outputText id="nombre" value="#{param.nombrePaci}"/>
</h:panelGrid>
<h:outputText id="mensaje" value="#{param.mensaje}"/>
</body>
</html>
</f:view>
