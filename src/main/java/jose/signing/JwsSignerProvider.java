package jose.signing;

import com.nimbusds.jose.crypto.impl.r_2;
import com.nimbusds.jose.crypto.impl.v_2;
import com.nimbusds.jose.crypto.impl.z_2;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import ta.f_2;
import ta.p_2;
import ta.q_2;
import ta.s_2;

import ua.c_2;
import ua.d_2;

import ya.b_2;

/**
 * Creates the JWS instance matching the algorithm of a header and the type of a key.
 */
public class JwsSignerProvider implements ya.a_2 {


	/**
	 * Lists the supported JWS algorithms by {@link #createSigner}.
	 */
	public static final Set<p_2> SUPPORTED_ALGORITHMS;


	static {
		// LinkedHashSet keeps the order v_2.d, z_2.c, r_2.c and drops duplicates; the set is
		// exposed read-only.
		Set<p_2> algs = new LinkedHashSet<>();
		algs.addAll(v_2.d);
		algs.addAll(z_2.c);
		algs.addAll(r_2.c);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}

	private final b_2 jcaContext = new b_2();


	public s_2 createSigner(final q_2 header, final Key key)
		throws f_2 {

		final s_2 signer;

		// Tried in this order, so an algorithm in several sets takes the first match. The key must
		// have the branch's type, else ta.v_2 names the expected class.
		if (v_2.d.contains(header.r())) {
			if (!(key instanceof SecretKey))
				throw new ta.v_2(SecretKey.class);

			signer = new d_2((SecretKey)key);

		} else if (z_2.c.contains(header.r())) {
			if (!(key instanceof RSAPublicKey))
				throw new ta.v_2(RSAPublicKey.class);

			signer = new ua.f_2((RSAPublicKey)key);

		} else if (r_2.c.contains(header.r())) {
			if (!(key instanceof ECPublicKey))
				throw new ta.v_2(ECPublicKey.class);

			signer = new c_2((ECPublicKey)key);
		} else {
			throw new f_2("Unsupported JWS algorithm: " + header.r());
		}

		// Every created instance gets this provider's jcaContext.a() value, set after
		// construction.
		signer
			.getJCAContext()
			.c(jcaContext.a());

		return signer;
	}


	@Override
	public b_2 getJCAContext() {
		return jcaContext;
	}
}
