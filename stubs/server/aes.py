"""AES-128 in CBC mode, encryption only, for the stand-in server (stubs/server/server.py).

Some answers of the app's server carry their "data" field AES/CBC encrypted and Base64 coded: the app
decrypts it (CryptoUtils.decryptData, AES/CBC/NoPadding, then trim()), so the stand-in must encrypt it.
Python's standard library has no AES, so this is the cipher of FIPS-197, written out."""


def _rotl8(x, shift):
    return ((x << shift) | (x >> (8 - shift))) & 0xFF


def _make_sbox():
    sbox = [0] * 256
    p = q = 1
    while True:
        p = p ^ ((p << 1) & 0xFF) ^ (0x1B if p & 0x80 else 0)   # p * 3 in GF(2^8)
        q ^= q << 1
        q ^= q << 2
        q ^= q << 4
        q &= 0xFF
        if q & 0x80:
            q ^= 0x09                                            # q / 3 in GF(2^8)
        sbox[p] = q ^ _rotl8(q, 1) ^ _rotl8(q, 2) ^ _rotl8(q, 3) ^ _rotl8(q, 4) ^ 0x63
        if p == 1:
            break
    sbox[0] = 0x63
    return sbox


SBOX = _make_sbox()


def _xtime(b):
    return ((b << 1) ^ 0x1B) & 0xFF if b & 0x80 else b << 1


def _expand_key(key):
    words = [list(key[i:i + 4]) for i in range(0, 16, 4)]
    rcon = 1
    for i in range(4, 44):
        t = list(words[i - 1])
        if i % 4 == 0:
            t = [SBOX[b] for b in t[1:] + t[:1]]
            t[0] ^= rcon
            rcon = _xtime(rcon)
        words.append([a ^ b for a, b in zip(words[i - 4], t)])
    return [sum(words[r * 4:r * 4 + 4], []) for r in range(11)]


def _encrypt_block(block, round_keys):
    s = [b ^ k for b, k in zip(block, round_keys[0])]
    for rnd in range(1, 11):
        s = [SBOX[b] for b in s]
        s = [s[(r + 4 * ((c + r) % 4))] for c in range(4) for r in range(4)]   # ShiftRows (column-major)
        if rnd < 10:
            mixed = []
            for c in range(4):
                a = s[4 * c:4 * c + 4]
                total = a[0] ^ a[1] ^ a[2] ^ a[3]
                mixed += [a[r] ^ total ^ _xtime(a[r] ^ a[(r + 1) % 4]) for r in range(4)]
            s = mixed
        s = [b ^ k for b, k in zip(s, round_keys[rnd])]
    return s


def encrypt_cbc(plain, key, iv):
    """AES-128-CBC of plain (bytes), padded with spaces to whole blocks (the app trims them)."""
    round_keys = _expand_key(key)
    plain += b" " * (-len(plain) % 16)
    out, prev = bytearray(), list(iv)
    for i in range(0, len(plain), 16):
        prev = _encrypt_block([a ^ b for a, b in zip(plain[i:i + 16], prev)], round_keys)
        out += bytes(prev)
    return bytes(out)
