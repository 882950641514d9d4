CREATE TABLE IF NOT EXISTS patients (
    id INT AUTO_INCREMENT PRIMARY KEY,
    surname VARCHAR(255) NOT NULL,
    given_name VARCHAR(255),
    address VARCHAR(255),
    birth_date VARCHAR(20),
    phone VARCHAR(50),
    email VARCHAR(255),
    insurance VARCHAR(255),
    notes VARCHAR(4000),
    archived BOOLEAN
);
CREATE TABLE IF NOT EXISTS sessions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    patient_id INT NOT NULL REFERENCES patients(id) ON DELETE CASCADE,
    session_date VARCHAR(30)
);
CREATE TABLE IF NOT EXISTS results (
    id INT AUTO_INCREMENT PRIMARY KEY,
    session_id INT NOT NULL REFERENCES sessions(id) ON DELETE CASCADE,
    test VARCHAR(30),
    slot INT,
    result_text VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS ear_records (
    id INT AUTO_INCREMENT PRIMARY KEY,
    session_id INT NOT NULL REFERENCES sessions(id) ON DELETE CASCADE,
    side INT,
    image BLOB,
    selected BOOLEAN,
    reported BOOLEAN
);
