package quarofen.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend: its plain pages, the FAQ (a placeholder) and the bank's debit
 * page that authenticationURL opens. The bank page only shows the payment: it pays nothing, a
 * test's own call (Cads.markPaid) does.
 */
public class Pages {

	static String faq() {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Perguntas frequentes</title></head><body>"
				+ "<h1>Perguntas frequentes</h1>"
				+ "<h2>O que é um CAD?</h2><p>O Cartão Azul Digital vale um período de estacionamento na Zona Azul.</p>"
				+ "<h2>Como estaciono?</h2><p>Escolha o veículo, o local, o tempo e a quantidade de cartões, e confirme.</p>"
				+ "<h2>Como compro cartões?</h2><p>Com cartão de crédito, débito ou boleto, na tela Comprar Cartões.</p>"
				+ "</body></html>";
	}

	static String bank(JSONObject payment) throws JSONException {
		if (payment == null) {
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>Pagamento não encontrado.</p></body></html>";
		}
		int status = payment.getInt("status");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Banco</title></head><body>"
				+ "<h1>Pagamento " + payment.getLong("id") + "</h1>"
				+ "<p>" + payment.getInt("quantity") + " CAD, R$ " + String.format("%.2f", payment.getDouble("amount")) + "</p>"
				+ "<p>" + (status == 2 ? "Pago." : status == 3 ? "Recusado." : "Aguardando a confirmação do banco.") + "</p>"
				+ "</body></html>";
	}
}
