<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<f:view>
<html>
<head><title>jpacientes - Resultado de la búsqueda global</title></head>
<body>
<%@ include file="../cabecera.jspf" %>
<h:form id="lista" binding="#{controlGlobal.formulario}">
	<h:messages/>
	<h:outputText id="total" value="#{controlGlobal.tamaLista} pacientes, actualizado a las #{controlGlobal.tupdate}"/>
	<t:dataTable id="pacientes" value="#{controlGlobal.listaPacientes}" var="p" binding="#{controlGlobal.listaBinding}"
			sortColumn="#{controlGlobal.sortPacientes}" sortAscending="#{controlGlobal.ascending}" border="1">
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenCama" columnName="cama" arrow="true"><h:outputText value="Ubicación"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.cama}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenNhc" columnName="nhc" arrow="true"><h:outputText value="NHC"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.nhc}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenNuhsa" columnName="nuhsa" arrow="true"><h:outputText value="NUHSA"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.nuhsa}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenPaciente" columnName="paciente" arrow="true"><h:outputText value="Paciente"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriPaciente}" rendered="#{p.infoPaciente.estado != 4}"/>
			<h:outputText value="#{p.infoPaciente.nombre}" rendered="#{p.infoPaciente.estado == 4}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenSexo" columnName="sexo" arrow="true"><h:outputText value="Sexo"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.sexo}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenEdad" columnName="edad" arrow="true"><h:outputText value="Edad"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.edad}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenFecha" columnName="fechaIngreso" arrow="true"><h:outputText value="Fecha"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.fechaIngToString}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenDiagnostico" columnName="diagnostico" arrow="true"><h:outputText value="Diagnóstico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.descDiag}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenMedico" columnName="medico" arrow="true"><h:outputText value="Médico"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.descriMedico}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><t:commandSortHeader id="ordenServicio" columnName="servicio" arrow="true"><h:outputText value="Servicio"/></t:commandSortHeader></f:facet>
			<h:outputText value="#{p.infoPaciente.descriServicio}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Avisos"/></f:facet>
			<h:outputText value="Lab " rendered="#{p.tienePeticionesLab}"/>
			<h:outputText value="Rx-citas " rendered="#{p.tieneCitasRadio}"/>
			<h:outputText value="Rx-resultados " rendered="#{p.tieneResulRadio}"/>
			<h:outputText value="Prescripción " rendered="#{p.tienePrescripciones}"/>
			<h:outputText value="Q-pendiente " rendered="#{p.tieneQuiroPen}"/>
			<h:outputText value="Q-realizada" rendered="#{p.tieneQuiroRel}"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Ver"/></f:facet>
			<h:commandLink id="laboratorio" value="Laboratorio" actionListener="#{controlGlobal.iniListaPeticionesLab}" action="irFichaPaciente"/>
			<h:commandLink id="radiologia" value="Radiología" actionListener="#{controlGlobal.iniListaPeticionesRad}" action="irFichaPaciente"/>
			<h:commandLink id="interconsultas" value="Interconsultas" actionListener="#{controlGlobal.iniInterconsultas}" action="irFichaPaciente"/>
			<h:commandLink id="prescripciones" value="Prescripciones" actionListener="#{controlGlobal.iniPrescripciones}" action="irFichaPaciente"/>
			<h:commandLink id="datos" value="Datos" actionListener="#{controlGlobal.iniDatosDemograficoCamas}" action="irFichaPaciente"/>
			<h:commandLink id="quiPen" value="Q. pendientes" actionListener="#{controlGlobal.iniInterQuiPen}" action="irFichaPaciente"/>
			<h:commandLink id="quiTotal" value="Q. todas" actionListener="#{controlGlobal.iniInterQuiPenTotal}" action="irFichaPaciente"/>
			<h:commandLink id="quiRea" value="Q. realizadas" actionListener="#{controlGlobal.iniInterQuiRea}" action="irFichaPaciente"/>
		</h:column>
		<h:column>
			<f:facet name="header"><h:outputText value="Pedir"/></f:facet>
			<h:commandLink id="nuevaLab" value="Laboratorio" actionListener="#{controlGlobal.lanzaPetNuevaLab}"/>
			<h:commandLink id="nuevaRadio" value="Radiología" actionListener="#{controlGlobal.iniNuevaPetRadio}"/>
			<h:commandLink id="nuevaInter" value="Servicio" actionListener="#{controlGlobal.iniNuevaPeticionInter}"/>
			<h:commandLink id="seleccionar" value="Seleccionar" actionListener="#{controlGlobal.iniEnfermeria}"/>
		</h:column>
	</t:dataTable>
	<h:panelGrid columns="1">
		<h:outputText value="Paciente seleccionado (Seleccionar):"/>
		<h:panelGroup>
			<h:commandButton id="hojaEnfermeria" value="Hoja enfermería (informes)" actionListener="#{controlGlobal.lanzaiccenf}"/>
			<h:commandButton id="evolucionEnfermeria" value="Evolución enfermería" actionListener="#{controlGlobal.lanzaevoenf}"/>
			<h:commandButton id="consentimientos" value="Consentimientos" actionListener="#{controlGlobal.lanzaconsen}"/>
			<h:commandButton id="evolucionMedica" value="Evolución médica" actionListener="#{controlGlobal.lanzaEvoMed}"/>
			<h:commandButton id="informes" value="Informes" actionListener="#{controlGlobal.iniVisorInformes}"/>
		</h:panelGroup>
		<h:panelGroup>
			<h:commandButton id="peticionServicio" value="Petición de servicio" actionListener="#{controlGlobal.lanzaPetiServicios}"/>
			<h:commandButton id="repetir" value="Repetir búsqueda" actionListener="#{controlGlobal.busca}"/>
			<h:commandButton id="volver" value="Volver a la búsqueda" action="irBusquedaGlobal"/>
		</h:panelGroup>
	</h:panelGrid>
</h:form>
</body>
</html>
</f:view>
