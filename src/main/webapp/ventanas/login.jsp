<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<f:view>
<html>
<head><title>jpacientes - Acceso</title></head>
<body>
<h:form id="login" binding="#{loginForm.formulario}">
	<h:messages/>
	<h:panelGrid columns="2">
		<h:outputLabel for="usuario" value="Usuario"/>
		<h:inputText id="usuario" value="#{loginForm.usuario}"/>
		<h:outputLabel for="pass" value="Clave"/>
		<h:inputSecret id="pass" value="#{loginForm.pass}"/>
	</h:panelGrid>
	<h:commandButton id="entrar" value="Entrar" action="#{loginForm.accAutenticaUsuario}"/>
	<h:commandButton id="limpiar" value="Limpiar" actionListener="#{loginForm.accLimpiarForm}"/>
	<h:outputLink id="primaria" value="loginPrimaria.jsp"><h:outputText value="Acceso Atención Primaria"/></h:outputLink>
</h:form>
</body>
</html>
</f:view>
