<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<f:view>
<html>
<head>
<title>jpacientes - Paciente</title>
<script type="text/javascript">
	function nodo(tipo, codigo) {
		document.getElementById('contenido:form:tipoNodo').value = tipo;
		document.getElementById('contenido:form:codEpisodio').value = codigo;
	}
</script>
</head>
<body>
<%@ include file="../cabecera.jspf" %>
<f:subview id="contenido">
<h:form id="form" binding="#{controlPacientes.formulario}">
	<h:messages/>
	<%-- Tamano de las ventanas que se abren (ControlPacientes lee contenido:form:anchoventana y altoventana) --%>
	<h:inputHidden id="anchoventana"/>
	<h:inputHidden id="altoventana"/>
	<script type="text/javascript">
		document.getElementById('contenido:form:anchoventana').value = screen.availWidth;
		document.getElementById('contenido:form:altoventana').value = screen.availHeight;
	</script>
	<h:inputHidden id="tipoNodo" value="#{controlPacientes.tipoNodo}"/>
	<h:inputHidden id="codEpisodio" value="#{controlPacientes.codEpisodio}"/>

	<h:panelGrid id="demograficos" columns="4">
		<h:outputText value="NHC"/>
		<h:outputText id="nhc" value="#{controlPacientes.pacienteSel.nhc}"/>
		<h:outputText value="NUHSA"/>
		<h:outputText id="nuhsa" value="#{controlPacientes.pacienteSel.nuhsa}"/>
		<h:outputText value="Paciente"/>
		<h:outputText id="paciente" value="#{controlPacientes.pacienteSel.apellid1} #{controlPacientes.pacienteSel.apellid2}, #{controlPacientes.pacienteSel.nombre}"/>
		<h:outputText value="Nacimiento"/>
		<h:outputText id="nacimiento" value="#{controlPacientes.pacienteSel.fechaNaciString}"/>
		<h:outputText value="DNI"/>
		<h:outputText id="dni" value="#{controlPacientes.pacienteSel.dni}"/>
		<h:outputText value="Teléfono"/>
		<h:outputText id="telefono" value="#{controlPacientes.pacienteSel.telefono}"/>
		<h:outputText value="Dirección"/>
		<h:outputText id="direccion" value="#{controlPacientes.pacienteSel.direccion} #{controlPacientes.pacienteSel.cp} #{controlPacientes.pacienteSel.poblacion} #{controlPacientes.pacienteSel.provincia}"/>
	</h:panelGrid>
	<h:outputText id="labSinVer" value="[Laboratorio sin ver] " rendered="#{controlPacientes.icoVistoLab}"/>
	<h:outputText id="radioSinVer" value="[Radiología sin ver]" rendered="#{controlPacientes.icoVistoRadio}"/>

	<h:panelGrid columns="6">
		<h:commandButton id="nuevaPetLab" value="Nueva petición laboratorio" actionListener="#{controlPacientes.lanzaPetNuevaLab}"/>
		<h:commandButton id="nuevaPetRadio" value="Nueva petición radiología" actionListener="#{controlPacientes.iniNuevaPetRadio}"/>
		<h:commandButton id="informadoRadio" value="Informado radiología" actionListener="#{controlPacientes.iniNuevaPetInformadoRadio}"/>
		<h:commandButton id="todasRadio" value="Todas las imágenes" actionListener="#{controlPacientes.lanzaPetTodasRadio}"/>
		<h:commandButton id="informes" value="Informes" actionListener="#{controlPacientes.iniVisorInformes}"/>
		<h:commandButton id="hojaEnfermeria" value="Hoja enfermería" actionListener="#{controlPacientes.lanzaiccenf}"/>
		<h:commandButton id="evolucionEnfermeria" value="Evolución enfermería" actionListener="#{controlPacientes.lanzaevoenf}"/>
		<h:commandButton id="consentimientos" value="Consentimientos" actionListener="#{controlPacientes.lanzaconsen}"/>
		<h:commandButton id="evolucionMedica" value="Evolución médica" actionListener="#{controlPacientes.lanzaEvoMed}"/>
		<h:commandButton id="anticoagulacion" value="Anticoagulación" actionListener="#{controlPacientes.iniAntico}"/>
		<h:commandButton id="refrescar" value="Refrescar" actionListener="#{controlPacientes.iniInfoPaciente}"/>
		<h:commandButton id="volver" value="Volver" action="irBuscaPacientes"/>
	</h:panelGrid>

	<h:selectOneRadio id="pestana" value="#{controlPacientes.tabSel}">
		<f:selectItem itemValue="detLab" itemLabel="Laboratorio"/>
		<f:selectItem itemValue="detHos" itemLabel="Hospitalización"/>
		<f:selectItem itemValue="detUrg" itemLabel="Urgencias"/>
		<f:selectItem itemValue="detCon" itemLabel="Consultas"/>
		<f:selectItem itemValue="detRadio" itemLabel="Radiología"/>
		<f:selectItem itemValue="detQui" itemLabel="Quirófano"/>
	</h:selectOneRadio>
	<h:commandButton id="mostrar" value="Mostrar"/>

	<%-- Las acciones de laboratorio leen controlServicios de la sesion: nombrarlo aqui lo crea --%>
	<h:panelGroup id="detLab" rendered="#{controlPacientes.tabSel == 'detLab' && controlServicios.miMedico != null}">
		<h:dataTable id="lab" value="#{controlPacientes.listaPeticionesLab}" var="pl" binding="#{controlPacientes.labBinding}">
			<h:column>
				<f:facet name="header"><h:outputText value="Petición"/></f:facet>
				<h:outputText value="#{pl.codpeti}"/>
			</h:column>
			<h:column>
				<f:facet name="header"><h:outputText value="Fecha"/></f:facet>
				<h:outputText value="#{pl.fechaFormateada}"/>
			</h:column>
			<h:column>
				<f:facet name="header"><h:outputText value="Laboratorio"/></f:facet>
				<h:outputText value="#{pl.decriCodLab}"/>
			</h:column>
			<h:column>
				<f:facet name="header"><h:outputText value="Estado"/></f:facet>
				<h:outputText value="#{pl.estado}"/>
			</h:column>
			<h:column>
				<f:facet name="header"><h:outputText value="Visto"/></f:facet>
				<h:outputText value="#{pl.vistopet == '1' ? 'Sí' : 'No'}"/>
			</h:column>
			<h:column>
				<h:commandLink id="abrir" value="Abrir" actionListener="#{controlPacientes.lanzaPetEdiLabTabla}"/>
				<h:outputText value=" "/>
				<h:commandLink id="editar" value="Editar" actionListener="#{controlPacientes.lanzaPetEdiLab}"/>
				<h:outputText value=" "/>
				<h:commandLink id="resultado" value="Resultado" actionListener="#{controlPacientes.lanzaPetEdiLabResultado}"/>
			</h:column>
		</h:dataTable>
		<%-- Resultados de la peticion abierta (en lugar del panel modal) --%>
		<h:panelGroup id="resultadosLab" rendered="#{not empty controlPacientes.resultadosLab && controlPacientes.petiLabSel.nhc == controlPacientes.pacienteSel.nhc}">
			<h:outputText value="Resultados de la petición #{controlPacientes.petiLabSel.codpeti}"/>
			<h:dataTable id="resLab" value="#{controlPacientes.resultadosLab}" var="r">
				<h:column>
					<f:facet name="header"><h:outputText value="Sección"/></f:facet>
					<h:outputText value="#{r.infoNum.descriSec}" rendered="#{r.tipo == 1}"/>
					<h:outputText value="#{r.infoTxt.descriSec}" rendered="#{r.tipo != 1}"/>
				</h:column>
				<h:column>
					<f:facet name="header"><h:outputText value="Prueba"/></f:facet>
					<h:outputText value="#{r.infoNum.descriPru}" rendered="#{r.tipo == 1}"/>
					<h:outputText value="#{r.infoTxt.descriPru}" rendered="#{r.tipo != 1}"/>
				</h:column>
				<h:column>
					<f:facet name="header"><h:outputText value="Resultado"/></f:facet>
					<h:outputText value="#{r.infoNum.cifra} #{r.infoNum.unidades}" style="#{r.infoNum.color}" rendered="#{r.tipo == 1}"/>
					<h:outputText value="#{r.infoTxt.texto}" rendered="#{r.tipo != 1}"/>
				</h:column>
				<h:column>
					<f:facet name="header"><h:outputText value="Referencia"/></f:facet>
					<h:outputText value="#{r.infoNum.rinferior} - #{r.infoNum.rsuperior}" rendered="#{r.tipo == 1}"/>
				</h:column>
			</h:dataTable>
			<h:commandButton id="informeCompleto" value="Informe completo" action="#{controlPacientes.lanzaPantallaVisionResultadosLaboratorio}"/>
		</h:panelGroup>
	</h:panelGroup>

	<h:panelGroup id="detHos" rendered="#{controlPacientes.tabSel == 'detHos'}">
		<t:tree2 id="arbolHos" value="#{controlPacientes.arbolEpisodio.arbolGeneral}" var="node">
			<%@ include file="nodosArbol.jspf" %>
		</t:tree2>
	</h:panelGroup>
	<h:panelGroup id="detUrg" rendered="#{controlPacientes.tabSel == 'detUrg'}">
		<t:tree2 id="arbolUrg" value="#{controlPacientes.arbolUrgencias.arbolGeneral}" var="node">
			<%@ include file="nodosArbol.jspf" %>
		</t:tree2>
	</h:panelGroup>
	<h:panelGroup id="detCon" rendered="#{controlPacientes.tabSel == 'detCon'}">
		<t:tree2 id="arbolCon" value="#{controlPacientes.arbolConsultas.arbolGeneral}" var="node">
			<%@ include file="nodosArbol.jspf" %>
		</t:tree2>
	</h:panelGroup>

	<h:panelGroup id="detRadio" rendered="#{controlPacientes.tabSel == 'detRadio'}">
		<h:dataTable id="radio" value="#{controlPacientes.listaRadioLab}" var="pr" binding="#{controlPacientes.radioBinding}">
			<h:column>
				<f:facet name="header"><h:outputText value="Fecha"/></f:facet>
				<h:outputText value="#{pr.fechaFormateada}"/>
			</h:column>
			<h:column>
				<f:facet name="header"><h:outputText value="Técnica"/></f:facet>
				<h:outputText value="#{pr.destecni}"/>
			</h:column>
			<h:column>
				<f:facet name="header"><h:outputText value="Estado"/></f:facet>
				<h:outputText value="#{pr.estado == 'P' ? 'Pendiente' : 'Realizada'}"/>
			</h:column>
			<h:column>
				<h:commandLink id="ver" value="Ver" actionListener="#{controlPacientes.lanzaPetEdiRadio}"/>
			</h:column>
		</h:dataTable>
		<h:commandButton id="radioConsultas" value="Pruebas de consultas" actionListener="#{controlPacientes.obtenPruebasRadioConsulta}" rendered="#{!controlPacientes.radioConsulta}"/>
	</h:panelGroup>

	<h:panelGroup id="detQui" rendered="#{controlPacientes.tabSel == 'detQui'}">
		<h:dataTable id="quiPen" value="#{controlPacientes.listaQuioPen}" var="qp">
			<f:facet name="header"><h:outputText value="Intervenciones pendientes"/></f:facet>
			<h:column><h:outputText value="#{qp.qfecQui}"><f:convertDateTime pattern="dd/MM/yyyy" timeZone="Europe/Madrid"/></h:outputText></h:column>
			<h:column><h:outputText value="#{qp.qprocedi}"/></h:column>
			<h:column><h:outputText value="#{qp.qdiagnos}"/></h:column>
			<h:column><h:outputText value="#{qp.nombreCirujan} #{qp.apeCir1} #{qp.apeCir2}"/></h:column>
			<h:column><h:outputText value="#{qp.descriQuiro} #{qp.localizacionQui}"/></h:column>
			<h:column><h:outputText value="#{qp.descriServicio}"/></h:column>
		</h:dataTable>
		<h:dataTable id="quiRea" value="#{controlPacientes.listaQuioRea}" var="qr">
			<f:facet name="header"><h:outputText value="Intervenciones realizadas"/></f:facet>
			<h:column><h:outputText value="#{qr.fechaInt}"><f:convertDateTime pattern="dd/MM/yyyy" timeZone="Europe/Madrid"/></h:outputText></h:column>
			<h:column><h:outputText value="#{qr.horaIn}"/></h:column>
			<h:column><h:outputText value="#{qr.procedimiento}"/></h:column>
			<h:column><h:outputText value="#{qr.diagnostico}"/></h:column>
			<h:column><h:outputText value="#{qr.nombre} #{qr.apeCir1} #{qr.apeCir2}"/></h:column>
			<h:column><h:outputText value="#{qr.descriQuirofano}"/></h:column>
			<h:column><h:outputText value="#{qr.descriDestino}"/></h:column>
		</h:dataTable>
	</h:panelGroup>
</h:form>
</f:subview>
</body>
</html>
</f:view>
