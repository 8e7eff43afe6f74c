<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the generation history file: the generated folder and the linked project. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml"/>
	<xsl:param name="generated_folder_path"/>
	<xsl:param name="linked_project"/>

	<xsl:template match="/">
		<history generated_folder_path="{$generated_folder_path}" linked_project="{$linked_project}"/>
	</xsl:template>
</xsl:stylesheet>
