package jose.signing;

import com.nimbusds.jose.crypto.impl.ECDSAProvider;
import com.nimbusds.jose.crypto.impl.MACProvider;
import com.nimbusds.jose.crypto.impl.RSASSAProvider;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;

import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACVerifier;

import com.nimbusds.jose.jca.JCAContext;

/**
 * Creates the JWS instance matching the algorithm of a header and the type of a key.
 */
public class JwsSignerProvider implements com.nimbusds.jose.proc.JWSVerifierFactory {


	/**
	 * Lists the supported JWS algorithms by {@link #createSigner}.
	 */
	public static final Set<JWSAlgorithm> SUPPORTED_ALGORITHMS;


	static {
		// LinkedHashSet keeps the order MACProvider.d, RSASSAProvider.c, ECDSAProvider.c and drops duplicates; the set is
		// exposed read-only.
		Set<JWSAlgorithm> algs = new LinkedHashSet<>();
		algs.addAll(MACProvider.d);
		algs.addAll(RSASSAProvider.c);
		algs.addAll(ECDSAProvider.c);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}

	private final JCAContext jcaContext = new JCAContext();


	public JWSVerifier createSigner(final JWSHeader header, final Key key)
		throws JOSEException {

		final JWSVerifier signer;

		// Tried in this order, so an algorithm in several sets takes the first match. The key must
		// have the branch's type, else com.nimbusds.jose.KeyTypeException names the expected class.
		if (MACProvider.d.contains(header.r())) {
			if (!(key instanceof SecretKey))
				throw new com.nimbusds.jose.KeyTypeException(SecretKey.class);

			signer = new MACVerifier((SecretKey)key);

		} else if (RSASSAProvider.c.contains(header.r())) {
			if (!(key instanceof RSAPublicKey))
				throw new com.nimbusds.jose.KeyTypeException(RSAPublicKey.class);

			signer = new com.nimbusds.jose.crypto.RSASSAVerifier((RSAPublicKey)key);

		} else if (ECDSAProvider.c.contains(header.r())) {
			if (!(key instanceof ECPublicKey))
				throw new com.nimbusds.jose.KeyTypeException(ECPublicKey.class);

			signer = new ECDSAVerifier((ECPublicKey)key);
		} else {
			throw new JOSEException("Unsupported JWS algorithm: " + header.r());
		}

		// Every created instance gets this provider's jcaContext.a() value, set after
		// construction.
		signer
			.getJCAContext()
			.c(jcaContext.a());

		return signer;
	}


	@Override
	public JCAContext getJCAContext() {
		return jcaContext;
	}
}
