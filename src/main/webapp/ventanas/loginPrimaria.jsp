<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<f:view>
<html>
<head><title>jpacientes - Acceso Atención Primaria</title></head>
<body>
<h:form id="primaria" binding="#{loginForm.formulario}">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="usuario" value="Usuario"/>
		<h:inputText id="usuario" value="#{loginForm.usuario}"/>
		<h:outputLabel for="pass" value="Clave"/>
		<h:inputSecret id="pass" value="#{loginForm.pass}"/>
	</h:panelGrid>
	<h:commandButton id="entrar" value="Entrar" action="#{loginForm.accAutenticaUsuarioPrimaria}"/>
</h:form>
</body>
</html>
</f:view>
