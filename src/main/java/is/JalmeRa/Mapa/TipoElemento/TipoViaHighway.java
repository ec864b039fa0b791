/*
 * Wraps the highway value that the via dialog's type combo box gives. The value is never checked.
 */
package is.JalmeRa.Mapa.TipoElemento;

// Tipo de una vía: un valor de la etiqueta highway de OpenStreetMap
public class TipoViaHighway
{
	private String valor;

	public TipoViaHighway(String valor) {
		this.valor = valor;
	}

	public String getValor() {
		return valor;
	}
}
